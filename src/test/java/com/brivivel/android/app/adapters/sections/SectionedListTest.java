/*
 * Checks SectionedList through a minimal SectionedItem, Row, whose null name marks a header, and a
 * Section, RowSection, that makes that header. contents reads the list by index into
 * "section:name" strings, so each assertion checks the whole order in one string.
 */
package com.brivivel.android.app.adapters.sections;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * A sectioned list keeps each section as its header row followed by its rows, sections ordered
 * by id, as the navigation menu and the sectioned adapters show them.
 */
public class SectionedListTest {

    /**
     * Two item types, 0 for a header and 1 for a row, are enough to tell them apart.
     */
    private static final Item.Type HEADER = () -> 0;
    private static final Item.Type ROW = () -> 1;

    private static final class Row implements SectionedItem {
        final int sectionId;
        final String name;

        Row(int sectionId, String name) {
            this.sectionId = sectionId;
            this.name = name;
        }

        @Override
        public Type getType() {
            return name == null ? HEADER : ROW;
        }

        @Override
        public int getSectionId() {
            return sectionId;
        }

        @Override
        public Object get() {
            return name;
        }

        @Override
        public String toString() {
            return sectionId + ":" + (name == null ? "header" : name);
        }
    }

    private static final class RowSection extends Section<Row> {
        RowSection(int id) {
            super(id);
        }

        @Override
        public Row createSectionItem() {
            // The header carries the section's id so it sits with that section's rows.
            return new Row(getId(), null);
        }
    }

    private static String contents(SectionedList<Row> list) {
        final List<Row> rows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            rows.add(list.get(i));
        }
        return rows.toString();
    }

    @Test
    public void sectionsAreAddedInIdOrderReplacedInPlaceAndDroppedWhenEmpty() {
        final SectionedList<Row> list = new SectionedList<>(new ArrayList<>());
        final RowSection events = new RowSection(0);
        final RowSection features = new RowSection(2);

        list.updateSection(features, Arrays.asList(new Row(2, "schedule"), new Row(2, "speakers")));
        list.updateSection(events, Collections.singletonList(new Row(0, "summit")));
        assertEquals("[0:header, 0:summit, 2:header, 2:schedule, 2:speakers]", contents(list));

        // Replacing section 0's single row with two keeps its header once and leaves section 2 as
        // it was.
        list.updateSection(events, Arrays.asList(new Row(0, "expo"), new Row(0, "meetup")));
        assertEquals("[0:header, 0:expo, 0:meetup, 2:header, 2:schedule, 2:speakers]", contents(list));

        // An empty row list removes the section's header as well.
        list.updateSection(events, Collections.emptyList());
        assertEquals("[2:header, 2:schedule, 2:speakers]", contents(list));

        // A section with no rows is not shown at all.
        list.updateSection(new RowSection(1), Collections.emptyList());
        assertEquals("[2:header, 2:schedule, 2:speakers]", contents(list));
    }
}
