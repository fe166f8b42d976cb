package com.alvaza.internal.editor.modal;

import java.util.Comparator;

public class SortWeightComparator implements Comparator<VisualM>
{
    @Override
    public int compare(VisualM object1, VisualM object2)
    {
        // Gives 1 only when the first weight is greater, otherwise 0.
        return object1.getSortWeight() > object2.getSortWeight() ? 1 : 0;
    }
}
