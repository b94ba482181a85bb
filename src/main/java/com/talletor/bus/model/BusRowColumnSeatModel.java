package com.talletor.bus.model;

/**
 * A seat as placed in a seat row of the chart, copied from BusSeatsAvailModel.
 */
public class BusRowColumnSeatModel extends BusSeatsAvailModel {
}
