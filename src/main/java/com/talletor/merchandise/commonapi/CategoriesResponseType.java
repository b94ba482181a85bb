package com.talletor.merchandise.commonapi;

import com.google.gson.reflect.TypeToken;
import com.talletor.merchandise.models.Group;
import com.talletor.networking.model.CommonJsonArrayModel;

/**
 * Response type of the category list call
 */
class CategoriesResponseType extends TypeToken<CommonJsonArrayModel<Group>> {

    /**
     * The subclass lets Gson read the CommonJsonArrayModel<Group> type argument at runtime.
     */
    CategoriesResponseType() {
        super();
    }
}
