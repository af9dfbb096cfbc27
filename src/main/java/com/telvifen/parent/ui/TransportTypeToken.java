/*
 * Gson type token for Collection<Transport>, so that a JSON array can be parsed into transport
 * entries despite type erasure.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Transport;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class TransportTypeToken extends TypeToken<Collection<Transport>> {

	final TransportFragment.TransportFetchTask task;
	
	TransportTypeToken(TransportFragment.TransportFetchTask transportfetchtask) {
		task = transportfetchtask;
	}
	
}
