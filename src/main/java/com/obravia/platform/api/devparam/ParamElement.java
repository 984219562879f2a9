package com.obravia.platform.api.devparam;

/**
 * Base of a parameter body, the object sent and read under "DeviceParam". A subclass's field
 * names are the JSON keys, so Gson binds them both ways.
 */
public abstract class ParamElement {
}
