package com.zaldefen.ulifeplus.data;

import com.zaldefen.ulifeplus.data.ws.WsManager;

/**
 * A module that serves one kind of request for the screens and hands the answers to a single
 * callback of type T. It also takes the results that arrive over the WebSocket long connection.
 */
public interface IModule<T> extends WsManager.ICallback {
    void addCallback(T callback);

    void removeCallback();
}
