package com.talletor.recharge.model;

/**
 * Stored recharge history. Nothing in the app writes it yet, so it has no fields.
 */
public class RechargeHistoryModel {
}
