/*
 * Holds menu items in insertion order and maps a command name, matched ignoring case, to the first
 * matching item's transaction code, or null when none matches.
 */
package com.brinofen.lps;

import java.util.ArrayList;

public class HiLPSMenu {
	ArrayList menuLst = new ArrayList();

	public HiLPSMenu() {
		
	}
	public void addMenuGroup(HiLPSItem menuGroup) {
		menuLst.add(menuGroup);
	}
	public String getTxnCode(String cmd) {
		String txnCod = null;
		if (menuLst.size() > 0) {
			for (int i = 0; i < menuLst.size(); i++) {
				HiLPSItem tmpItem = (HiLPSItem) menuLst.get(i);
				if (cmd.equalsIgnoreCase(tmpItem.getName())) {
					txnCod = tmpItem.getTxCod();
					break;
				}else 
					txnCod =null;
			}
		}else
			txnCod= null;
		return txnCod;
	}
}
