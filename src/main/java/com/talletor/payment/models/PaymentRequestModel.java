/*
 * Builds one payment body: the order and request ids, an OTP with its reference, the split between
 * points and card, the processing fee, and the card details through the nested CardInfo. Only
 * OrderId and PayByCardAmount have getters, and every other field is write-only.
 */
package com.talletor.payment.models;

import com.talletor.networking.request.Request;

/**
 * Body of POST Payment; the field names are the JSON keys.
 */
public class PaymentRequestModel extends Request {
    private String OrderId;
    private String RequestId;
    private String OriginUrl;
    private String OTP;
    private String OTPReferenceId;
    /**
     * The three amounts are primitive doubles, so an amount that is never set reads as 0.0 and is
     * never null.
     */
    private double PayByPointAmount;
    private double PayByCardAmount;
    private String MemberId;
    private String RedemptionType;
    /**
     * Stays null until setCardData is called. The CardInfo object is stored as given, so changes
     * made to it afterwards show in this body.
     */
    private CardInfo CardData;
    private double ProcessingFeeAmount;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setOTP(String otp) {
        OTP = otp;
    }

    public void setOTPReferenceId(String otpReferenceId) {
        OTPReferenceId = otpReferenceId;
    }

    public void setPayByPointAmount(double payByPointAmount) {
        PayByPointAmount = payByPointAmount;
    }

    public double getPayByCardAmount() {
        return PayByCardAmount;
    }

    public void setPayByCardAmount(double payByCardAmount) {
        PayByCardAmount = payByCardAmount;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setRedemptionType(String redemptionType) {
        RedemptionType = redemptionType;
    }

    public void setCardData(CardInfo cardData) {
        CardData = cardData;
    }

    public void setProcessingFeeAmount(double processingFeeAmount) {
        ProcessingFeeAmount = processingFeeAmount;
    }

    /**
     * Card part of the payment body. CashPaymentReponseUrl keeps the spelling of its setter.
     */
    public static class CardInfo {
        /**
         * CardInfo is a static nested class, so it holds no reference to an enclosing
         * PaymentRequestModel and can be built on its own. Every card field, including the expiry
         * month and year, is a String taken exactly as the caller passes it.
         */
        private String CardCompany;
        private String CardHolderName;
        private String CardNumber;
        private String CVV;
        private String CardType;
        private String ExpiryMonth;
        private String ExpiryYear;
        private String CashPaymentReponseUrl;

        public void setCardCompany(String cardCompany) {
            CardCompany = cardCompany;
        }

        public void setCardHolderName(String cardHolderName) {
            CardHolderName = cardHolderName;
        }

        public void setCardNumber(String cardNumber) {
            CardNumber = cardNumber;
        }

        public void setCVV(String cvv) {
            CVV = cvv;
        }

        public void setCardType(String cardType) {
            CardType = cardType;
        }

        public void setExpiryMonth(String expiryMonth) {
            ExpiryMonth = expiryMonth;
        }

        public void setExpiryYear(String expiryYear) {
            ExpiryYear = expiryYear;
        }

        public void setCashPaymentReponseUrl(String cashPaymentReponseUrl) {
            CashPaymentReponseUrl = cashPaymentReponseUrl;
        }
    }
}
