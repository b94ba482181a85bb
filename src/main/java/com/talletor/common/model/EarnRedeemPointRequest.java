package com.talletor.common.model;

import com.talletor.networking.request.Request;

/**
 * Body of the redemption-history request: one page of a member's redemptions up to EndDate.
 */
public class EarnRedeemPointRequest extends Request {
    private Integer Page;
    private int Size;
    private String EndDate;
    private String UniqueCustomerId;

    public final void setPage(Integer page) {
        Page = page;
    }

    public final void setSize(int size) {
        Size = size;
    }

    public final void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public final void setUniqueCustomerId(String uniqueCustomerId) {
        UniqueCustomerId = uniqueCustomerId;
    }
}
