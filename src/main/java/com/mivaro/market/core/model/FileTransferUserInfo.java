/*
 * Describes a file-transfer peer: a display name and avatar number, plus its Socket, IP and
 * database id. Only name and headPortrait survive Java serialization, since the socket, ip and
 * userId are transient. Equality and hashing both depend on the IP: equals matches this ip against
 * the other object's socket address, and hashCode builds a number from the last two dotted parts
 * of ip.
 */
package com.mivaro.market.core.model;

import com.mivaro.market.core.framework.db.annotation.PrimaryKey;

import java.io.Serializable;
import java.net.Socket;

/**
 * 本类功能：文件传输用户信息实体类
 */
public class FileTransferUserInfo implements Serializable {
    private static final long serialVersionUID = 7444056841629466519L;
    public static final transient int FIND_ID = 1;

    private transient Socket socket;

    private String name;// 用户名称
    @PrimaryKey
    private transient int userId;// 库中对应的ID
    private int headPortrait;// 头像编号
    private transient String ip;// 用户的IP

    @Override
    public boolean equals(Object o) {
        // Compares the other object's socket host address with this object's ip; an argument
        // without a socket set is not equal.
        if (!(o instanceof FileTransferUserInfo)) {
            return false;
        }
        FileTransferUserInfo f = (FileTransferUserInfo) o;
        if (f.getSocket() == null) {
            return false;
        }
        return f.getSocket().getInetAddress().getHostAddress().equals(ip);
    }

    public int getHeadPortrait() {
        return headPortrait;
    }

    public int getId() {
        return userId;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public Socket getSocket() {
        return socket;
    }

    @Override
    public int hashCode() {
        int t = 0;
        if (ip != null) {
            String[] ss = ip.split("\\.");
            t = Integer.valueOf(ss[2] + ss[3]);
        }
        return t;
    }

    public void setHeadPortrait(int headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setId(int id) {
        this.userId = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

}
