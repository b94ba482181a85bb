/*
 * Gson type token for a CommonJsonObjModel wrapping SalesProductModel; the subclass keeps that
 * generic type available at runtime for parsing responses.
 */
package com.talletor.merchandise.commonapi;

import com.google.gson.reflect.TypeToken;
import com.talletor.merchandise.models.SalesProductModel;
import com.talletor.networking.model.CommonJsonObjModel;

public class ProductsResponseType extends TypeToken<CommonJsonObjModel<SalesProductModel>> {

    public ProductsResponseType() {
        super();
    }
}
