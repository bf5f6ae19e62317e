package com.ixvovo.mmrmbase.model.local;

/**
 * The search drawer settings of the point history.
 */
public class SearchPoint extends SearchModel {
}
