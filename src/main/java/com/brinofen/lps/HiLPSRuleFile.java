package com.brinofen.lps;

import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class HiLPSRuleFile
{
    /**
     * The root Menu element must be present, or the cast receives null.
     */
    public static HiLPSMenu parse(String file) throws IOException, SAXException
    {
        return (HiLPSMenu) getParser().parse(file);
    }

    public static Digester getParser()
    {

        Digester digester = new Digester();
        digester.setClassLoader(Thread.currentThread()
                .getContextClassLoader());
        digester.setValidating(false);

        // Only a root-level Menu creates the menu object, while Item is matched at any depth by
        // the patterns below.
        digester.addObjectCreate("Menu", "com.brinofen.lps.HiLPSMenu");

        digester.addSetProperties("Menu");

        digester.addObjectCreate("*/Item", "com.brinofen.lps.HiLPSItem");

        digester.addSetProperties("*/Item");

        // Each parsed item is passed to addMenuGroup on the enclosing object, so that object must
        // define addMenuGroup taking this item type.
        digester.addSetNext("*/Item", "addMenuGroup", "com.brinofen.lps.HiLPSItem");

        return digester;
    }
    
}
