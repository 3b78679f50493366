package com.mivaro.market.core.service;

import com.google.gson.reflect.TypeToken;
import com.mivaro.market.core.model.MessageInfo;

final class MessageInfoTypeToken extends TypeToken<MessageInfo> {

    final MessageGetService owner;

    MessageInfoTypeToken(MessageGetService owner) {
        this.owner = owner;
    }

}
