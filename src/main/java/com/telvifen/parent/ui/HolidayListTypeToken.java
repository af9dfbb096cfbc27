package com.telvifen.parent.ui;

import com.telvifen.parent.model.Holiday;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

/**
 * Captures the generic type Collection<Holiday> so Gson can turn a JSON array into holidays, and
 * keeps a reference to the load task that creates it.
 */
class HolidayListTypeToken extends TypeToken<Collection<Holiday>> {
    final HolidayFragment.HolidayLoadTask owner;

    HolidayListTypeToken(HolidayFragment.HolidayLoadTask owner) {
        this.owner = owner;
    }
}
