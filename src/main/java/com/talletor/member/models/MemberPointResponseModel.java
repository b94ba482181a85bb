package com.talletor.member.models;

import com.talletor.networking.model.CommonJsonObjModel;

/**
 * Reply of GetPointBalance: the envelope with the balance as its data.
 */
public class MemberPointResponseModel extends CommonJsonObjModel<MemberPointResponseModel.PointBalanceData> {

    /**
     * The member's points, their money value and the money value of one point.
     */
    public static class PointBalanceData {

        private double Point;
        private double Amount;
        private double PointRate;

        public final double getPoint() {
            return Point;
        }

        public final void setPoint(double point) {
            Point = point;
        }

        public final double getAmount() {
            return Amount;
        }

        public final void setAmount(double amount) {
            Amount = amount;
        }

        public final double getPointRate() {
            return PointRate;
        }
    }
}
