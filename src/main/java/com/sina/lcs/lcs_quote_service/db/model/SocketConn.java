package com.sina.lcs.lcs_quote_service.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per subscription. SQLite assigns _id, so leave it at 0 on insert.
 */
@Entity(tableName = "tab_socket_connection")
public class SocketConn {

    @PrimaryKey(autoGenerate = true) //设置自增主键
    public int _id;
    public String stockPoolCode;//同步给前台的数据
    public String market;//同步给前台的数据
    public long reqId;//次链接唯一标识
    public String instrument;//订阅的 股票或者指数代码
    public int subType;//订阅的消息类型
    public int msgID;//订阅消息的id，用于同步给前台的数据结构
    public String industry;//行业板块传入
}
