package com.brivivel.android.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole list in one answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListResponse<T> {

    public List<T> items = new ArrayList<>();
}
