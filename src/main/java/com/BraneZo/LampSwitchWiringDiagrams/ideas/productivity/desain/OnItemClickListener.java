package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

/**
 * Told the adapter position of a tapped grid entry.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
