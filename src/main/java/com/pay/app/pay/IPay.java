package com.pay.app.pay;

/**
 *
 * 支付接口
 *
 *
 */


public interface IPay {
	/**
	 * 订单支付
	 * @param result
	 */
	void pay(String result);
	
	/**
	 * 设置支付回调
	 * @param handler
	 */
	void setPayHandler(PayHandler handler);
	
	/**
	 * 支付回调
	 */
	interface PayHandler {
		
		/**
		 * 交易成功回调
		 */
		void onPaySuccess();
		
		/**
		 * 交易失败回调
		 */
		void onPayFailure();

		/**
		 * 交易异常回调
		 */
		void onPayErros(String... params);

	}
}
