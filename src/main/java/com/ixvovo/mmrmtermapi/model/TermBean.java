package com.ixvovo.mmrmtermapi.model;

/** A term (e.g. the coupon-transfer term), kept as the JSON the server sent. */
public class TermBean {
}
