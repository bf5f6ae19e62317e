package com.ixvovo.mmrmbase.model.local;

/**
 * The search drawer settings of the transaction history.
 */
public class SearchTransaction extends SearchModel {
}
