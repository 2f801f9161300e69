package com.gardavan.moguozi.eventBusBean;

//修改手机号事件
public class ModifyPhoneEvent {
}
