package com.talletor.bus.model;

import java.util.List;

/**
 * DeckInfo[0] is the lower deck, DeckInfo[1] the upper one when TotalDecks is 2.
 */
public class ChartInfoModel {

    private int TotalDecks;
    private List<DeckInfoModel> DeckInfo;

    public int getTotalDecks() {
        return TotalDecks;
    }

    public List<DeckInfoModel> getDeckInfo() {
        return DeckInfo;
    }
}
