package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The invitation code of a lottery page (LotteryModel.invitationCodeInfo).
 */
public class InviteCodeModel implements Serializable {
}
