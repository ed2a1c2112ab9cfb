package com.sysania.haidai.sample.presentation.view.activity.customization;

/**
 * One option of the customisation picker. The type names the row it fills, the type id is what
 * the request sends and the name is what the picker and the row show.
 */
public class PickerOption {

    private final String type;
    private final int typeId;
    private final String name;

    public PickerOption(String type, int typeId, String name) {
        this.type = type;
        this.typeId = typeId;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getPickerViewText() {
        return name;
    }

    /**
     * The picker shows each option through toString.
     */
    @Override
    public String toString() {
        return getPickerViewText();
    }
}
