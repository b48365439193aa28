/*
 * Stand-in for io.github.luizgrp.sectionedrecyclerviewadapter:sectionedrecyclerviewadapter (v3
 * API; not served here): a RecyclerView adapter that shows its sections one after another, maps
 * each adapter position to a section and a position within it, and hands out per-section
 * notifiers. Only the members the app calls.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPES_PER_SECTION = 2;

    private final List<Section> sections = new ArrayList<>();

    /**
     * Returns nothing here, while the library's addSection returns the tag it generates for the
     * section.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    public SectionAdapter getAdapterForSection(Section section) {
        if (!sections.contains(section)) {
            throw new IllegalArgumentException("Invalid section");
        }
        return new SectionAdapter(section);
    }

    /**
     * Every added section is counted, and as its header plus its items only. The library skips
     * sections made invisible and counts footers and the loading, failed and empty state rows,
     * none of which this stub has.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    /**
     * Only two view types per section here, header and item; the library reserves more per
     * section, for footers and state views.
     */
    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                boolean header = section.hasHeader() && position == start;
                return i * VIEW_TYPES_PER_SECTION + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / VIEW_TYPES_PER_SECTION);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % VIEW_TYPES_PER_SECTION == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                if (section.hasHeader()) {
                    if (position == start) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    section.onBindItemViewHolder(holder, position - start - 1);
                } else {
                    section.onBindItemViewHolder(holder, position - start);
                }
                return;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /** The adapter position of a section's first row (its header, or its first item). */
    int getSectionPosition(Section section) {
        int start = 0;
        for (Section s : sections) {
            if (s == section) {
                return start;
            }
            start += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid section");
    }

    /** Notifies the adapter of changes in one section, with positions counted within it. */
    public final class SectionAdapter {
        private final Section section;

        SectionAdapter(Section section) {
            this.section = section;
        }

        private int itemsStart() {
            return getSectionPosition(section) + (section.hasHeader() ? 1 : 0);
        }

        public void notifyHeaderChanged() {
            if (!section.hasHeader()) {
                throw new IllegalStateException("This section has no header");
            }
            notifyItemChanged(getSectionPosition(section));
        }

        public void notifyItemRangeRemoved(int position, int count) {
            SectionedRecyclerViewAdapter.this.notifyItemRangeRemoved(itemsStart() + position, count);
        }

        public void notifyAllItemsInserted() {
            SectionedRecyclerViewAdapter.this.notifyItemRangeInserted(itemsStart(),
                    section.getContentItemsTotal());
        }
    }
}
