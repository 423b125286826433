package com.brivivel.android.app.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A document's id and revision, answered as the array [id, rev].
 */
@JsonFormat(shape = JsonFormat.Shape.ARRAY)
@JsonPropertyOrder({"id", "rev"})
public class IdAndRevArray {

    public String id;

    public String rev;
}
