package com.dradador.gzpolice.bean;

import java.util.List;

/** 用户的证件卡片列表（SharePrefManager 以 Gson 保存） */
public class CardListBean {

    private List<CardBean> cardList;
}
