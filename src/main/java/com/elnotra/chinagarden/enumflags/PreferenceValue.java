/*
 * Keys for stored preference values; the constants carry no extra data beyond their names.
 */
package com.elnotra.chinagarden.enumflags;

public enum PreferenceValue{
    PushID,
    PhoneNum,
    Password,
    UUID,
    Name,
    CustomerID,
    Stars,
    StarTipShown,
    UpdatedTime;
}
