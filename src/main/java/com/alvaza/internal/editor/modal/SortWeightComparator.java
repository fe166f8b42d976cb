package com.alvaza.internal.editor.modal;

import java.util.Comparator;

public class SortWeightComparator implements Comparator<VisualM>
{
    @Override
    public int compare(VisualM object1, VisualM object2)
    {
        // Gives 1 when the first weight is greater, -1 when smaller, otherwise 0.
        return object1.getSortWeight() > object2.getSortWeight() ? 1 : (object1.getSortWeight() < object2.getSortWeight() ? -1 : 0);
    }
}
