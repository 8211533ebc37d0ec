/*
 * Builds fixed sample labels for tests: an array of two distinct labels and a Vector of
 * thirty-seven labels, most of them identical. Both methods are static, create new objects on
 * every call and share no state. Every sample goes through the four-argument constructor, so its
 * preco2 equals its preco and complemento and referencia stay empty.
 */
package com.zalralia.entity.fat.domain;

import java.util.Collection;
import java.util.Vector;

public class EtiquetaCodigoBarraTestFactory {
    
    /**
     * The two entries differ in every field they set: PRODUTO1 has barcode 0000000, price 1.0 and
     * code 1, and PRODUTO2 has 0000001, 2.0 and 2.
     */
    public static EtiquetaCodigoBarra[] generateBeanArray() {
        EtiquetaCodigoBarra[] list = new EtiquetaCodigoBarra[2];
        // new Double(1) is unboxed to the double parameter, which selects the (String, String,
        // double, int) constructor.
        list[0] = new EtiquetaCodigoBarra("PRODUTO1","0000000",new Double(1),1);
        list[1] = new EtiquetaCodigoBarra("PRODUTO2","0000001",new Double(2),2);
        return list;
    }
    
    /**
     * Returns a raw Vector of 37 labels in insertion order: one PRODUTO1, one PRODUTO2 and
     * thirty-five PRODUTO3, all with barcode 0000000, price 1.0 and code 1.
     */
    public static Collection genereateCollection() {
        Vector collection = new Vector();
       
        collection.add(new EtiquetaCodigoBarra("PRODUTO1","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO2","0000000",new Double(1),1));
        // The PRODUTO3 entries are equal under EtiquetaCodigoBarra.equals. The Vector keeps every
        // copy, but putting the whole collection into a Set would leave three labels in all.
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        collection.add(new EtiquetaCodigoBarra("PRODUTO3","0000000",new Double(1),1));
        return collection;
    }    
        
}
