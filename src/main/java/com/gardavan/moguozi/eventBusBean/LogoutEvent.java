package com.gardavan.moguozi.eventBusBean;

//退出登录事件
public class LogoutEvent {
}
