/*
 * Gson type token for List<AudioModel>. Its getType() lets AudioShareActivity deserialize a JSON
 * array into a typed list despite generic erasure.
 */
package com.mivaro.market.ui.activity.management;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.AudioModel;

import java.util.List;

final class AudioListTypeToken extends TypeToken<List<AudioModel>> {
    final AudioShareActivity activity;

    AudioListTypeToken(AudioShareActivity audioShareActivity) {
        this.activity = audioShareActivity;
    }
}
