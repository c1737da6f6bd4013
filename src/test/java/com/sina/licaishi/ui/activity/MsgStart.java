package com.sina.licaishi.ui.activity;

import com.sina.licaishi.AppSession;

import backend.app.AppHttp;
import backend.app.AppStore;
import backend.app.MsgHttp;

/**
 * A start-up for the start command (-Dstart.setup=this class): starts the app, signs in the phone
 * user 13900050000 and has the back end send that user unread messages: two service notices, a
 * reply to a comment, a planner's answer and a message of the finance sister.
 */
public class MsgStart implements Runnable {
    @Override
    public void run() {
        try {
            AppSession.start();
            AppSession.signIn("13900050000");
            AppStore.User user = AppHttp.store().userByPhone("13900050000");
            long now = System.currentTimeMillis();
            MsgJobTest.notice(user, "您关注的王投顾发布了新观点", now - 3_600_000);
            MsgJobTest.notice(user, "王投顾开播了", now - 600_000);
            MsgHttp.send(user, 16, "回复了你的评论", "{\"name\":\"王投顾\",\"company\":\"中信证券\",\"content\":\"谢谢关注，仓位控制在五成\","
                    + "\"r_name\":\"" + user.name + "\",\"r_content\":\"现在还能加仓吗？\"}", now - 1_800_000);
            MsgHttp.send(user, 1, "回答了你的问题", "{\"content\":\"招商银行还能拿吗？\",\"planner_name\":\"王投顾\",\"company\":\"中信证券\","
                    + "\"answer_content\":\"零售业务稳健，可以继续持有\"}", now - 900_000);
            MsgHttp.send(user, 12, "本周市场策略会预约开启",
                    "{\"title\":\"本周市场策略会预约开启\",\"content\":\"周四晚八点，王投顾与你聊下半年配置\"}", now - 7_200_000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
