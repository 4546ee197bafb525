/*
 * Event value that carries a fixed int flag and an optional object. compareClazzName returns false
 * for any name while clazzName is null, which is the case for a new event.
 */
package com.evnedor.base.event;

import java.util.HashMap;

public class MessageEvent {
    private final int flag;
    private Object obj;
    private HashMap<String, Object> objMap;
    private String clazzName;

    public MessageEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public HashMap<String, Object> getObjMap() {
        return objMap;
    }

    public boolean compareClazzName(String name) {
        return clazzName != null && clazzName.equals(name);
    }
}
