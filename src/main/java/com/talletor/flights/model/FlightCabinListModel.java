package com.talletor.flights.model;

/**
 * A cabin class. checked is the sheet's selection, not part of the server's data.
 */
public class FlightCabinListModel {
    private String Name;
    private String Code;
    private transient boolean checked;

    public final String getName() {
        return Name;
    }

    public final void setName(String name) {
        Name = name;
    }

    public final String getCode() {
        return Code;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
