package com.ixvovo.mmrmnetwork.model.brand;

/** Asks for the ids of every brand on show; it carries no filter. */
public class SearchBrandBody {
}
