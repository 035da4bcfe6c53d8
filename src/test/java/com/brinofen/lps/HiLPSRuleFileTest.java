/*
 * Checks that HiLPSRuleFile.parse reads src/test/resources/menu.xml into a HiLPSMenu whose
 * getTxnCode returns each listed name's code and null for a name not listed.
 */
package com.brinofen.lps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HiLPSRuleFileTest {
	@Test
	public void menuMapsNameToTxnCode() throws Exception {
		HiLPSMenu menu = HiLPSRuleFile.parse("src/test/resources/menu.xml");

		assertEquals("100001", menu.getTxnCode("LOGIN"));
		assertEquals("100002", menu.getTxnCode("query"));
		assertNull(menu.getTxnCode("logout"));
	}
}
