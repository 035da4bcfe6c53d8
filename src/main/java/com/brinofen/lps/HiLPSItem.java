/*
 * Plain bean holding two strings, name and txCod, each with a getter and setter, no checks.
 */
package com.brinofen.lps;

public class HiLPSItem {
	private String name;
	private String txCod;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTxCod() {
		return txCod;
	}

	public void setTxCod(String txCod) {
		this.txCod = txCod;
	}
}
