package com.gardavan.moguozi.eventBusBean;

//数据相关
public class UpdateDataEvent {
}
