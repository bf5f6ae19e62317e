/*
 * Receives loaded data as a map from string keys to values of type T.
 */
package com.ixvovo.hty.model;

import java.util.Map;

public interface InformationCodeDataCallback<T>
{
    void onDataLoad(Map<String, T> data);
}
