package com.talletor.merchandise.models;

import java.util.List;

/**
 * One category of the Categories response, with its sub categories.
 */
public class Group {

    private String Id;
    private String Name;
    private List<Group> SubCategories;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public List<Group> getSubCategories() {
        return SubCategories;
    }
}
