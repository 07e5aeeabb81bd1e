package com.solneto.xbqcore.net;

/**
 * Base of every request body sent to the API server. It holds nothing itself; the logged-in user
 * travels in the "token" header that HttpUtils adds.
 */
public class BaseDto {
}
