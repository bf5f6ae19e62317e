package com.ixvovo.mmrmnetwork.model.base;

/** A reply with no data beyond its result code and message. */
public class EmptyResultResponse extends BaseResponse {
}
