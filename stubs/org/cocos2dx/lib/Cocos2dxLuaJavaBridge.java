package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x Lua-Java bridge (no Lua VM): it logs, under the tag "lua", what each
 * Lua function handle would receive and when a handle is released.
 */
public class Cocos2dxLuaJavaBridge {

    private static final String TAG = "lua";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, luaFunctionId + " <- " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, luaFunctionId + " released");
        return 0;
    }
}
