package com.talletor.common.model;

import java.util.List;

/**
 * One page of the redemption history and the count of all rows.
 */
public class RedemptionHistoryModel {
    private List<PointRedemptionHistoryDto> RedemptionDtos;
    private int Total;

    public final List<PointRedemptionHistoryDto> getRedemptionDtos() {
        return RedemptionDtos;
    }

    public final int getTotal() {
        return Total;
    }
}
