package com.ixvovo.mmrmbase.model.local;

/**
 * The search drawer settings of the store list.
 */
public class SearchStore extends SearchModel {
}
