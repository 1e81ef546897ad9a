-- schema and seed rows of the program (PostgreSQL); bin/servers.sh loads it, safe to reload

CREATE TABLE IF NOT EXISTS sys_errcode (
	code varchar(10) PRIMARY KEY,
	message varchar(100)
);

-- one row per listener port
CREATE TABLE IF NOT EXISTS channel_branch (
	id bigint PRIMARY KEY,
	port integer NOT NULL
);

-- trade codes served on each branch
CREATE TABLE IF NOT EXISTS channel_server (
	id bigint PRIMARY KEY,
	branch_id bigint NOT NULL REFERENCES channel_branch (id),
	trade_code varchar(32) NOT NULL,
	bean_id varchar(64) NOT NULL
);

CREATE TABLE IF NOT EXISTS bus_merchant (id bigint PRIMARY KEY);
CREATE TABLE IF NOT EXISTS bus_store (id bigint PRIMARY KEY);
CREATE TABLE IF NOT EXISTS bus_terminal (id bigint PRIMARY KEY);
CREATE TABLE IF NOT EXISTS bus_goods (id bigint PRIMARY KEY);
CREATE TABLE IF NOT EXISTS act_info (id bigint PRIMARY KEY);
CREATE TABLE IF NOT EXISTS act_entity (id bigint PRIMARY KEY);
CREATE TABLE IF NOT EXISTS act_goods (id bigint PRIMARY KEY);

CREATE TABLE IF NOT EXISTS trade_main (
	bc_seq varchar(32) PRIMARY KEY,
	trade_code varchar(64),
	status varchar(10),
	pay_amt numeric(14, 2),
	ch_code varchar(32),
	ch_bc_code varchar(32),
	ch_seq varchar(64),
	ch_trade_time timestamp,
	ch_trade_account varchar(64),
	ch_resp_code varchar(10),
	ch_resp_desp varchar(100),
	resp_code varchar(10),
	resp_desp varchar(100),
	acc_date timestamp,
	trade_time timestamp
);

CREATE TABLE IF NOT EXISTS trade_pay (
	id bigint PRIMARY KEY,
	order_no varchar(32) NOT NULL,
	pay_amt numeric(14, 2) NOT NULL,
	status varchar(10) NOT NULL,
	pay_time timestamp NOT NULL
);

INSERT INTO sys_errcode (code, message) VALUES
	('1035', '定位渠道失败'),
	('1036', '定位服务失败'),
	('1037', '加载服务失败'),
	('1042', '非法的商户实体'),
	('1043', '商品已下线或不存在'),
	('-20013', '余额不足'),
	('-20014', '串码使用时间未开始'),
	('-20015', '串码使用时间已截止'),
	('-20016', '未找到串码活动关联记录'),
	('1038', '不可识别的商户类型'),
	('1039', '活动不存在'),
	('-20017', '同串码同活动记录不唯一'),
	('-20018', '串码活动关联状态不可用'),
	('-20019', '串码活动关联状态逻辑删除'),
	('-20020', '串码状态异常'),
	('-20021', '串码被逻辑删除'),
	('0000', '交易成功'),
	('1001', 'ACTTYPE为空'),
	('1002', 'ACTTYPE未配置'),
	('1003', '商户编号为空'),
	('1004', '该商户活动未配置'),
	('1005', '银行参数未配置'),
	('1006', '银行参数未定义'),
	('1007', '商户参数未配置'),
	('1008', '商户参数未定义'),
	('1009', '参数未配置'),
	('1010', '参数未找到'),
	('1011', '错误的交易日期'),
	('1012', '密码为空'),
	('1013', '用户名或密码不正确'),
	('1014', '活动未开始'),
	('1015', '活动已结束'),
	('1016', '消费金额为空'),
	('1017', 'MQ发送失败'),
	('1018', '中信引擎接收超时'),
	('1019', '报文字段为空'),
	('9999', '交易失败，查蓝海后台'),
	('1040', '缺少数据'),
	('1025', '终端活动已下线'),
	('1026', '终端活动未开始'),
	('1027', '终端活动已结束'),
	('1028', '门店活动已下线'),
	('1029', '门店活动未开始'),
	('1030', '门店活动已结束'),
	('1031', '商户活动已下线'),
	('1032', '商户活动未开始'),
	('1033', '商户活动已结束'),
	('1034', '商户活动未配置'),
	('1041', '加载流水表记录异常'),
	('1044', '原交易已冲正'),
	('1045', '原交易不可冲正'),
	('1021', '原交易不唯一'),
	('1020', '原交易不存在'),
	('1023', '原交易已撤销'),
	('1022', '原交易不在可撤销状态'),
	('1024', '未找到撤销交易处理器'),
	('-20010', '日期错误'),
	('-20011', '串码不存在'),
	('-20012', '串码不唯一')
ON CONFLICT DO NOTHING;

-- 15555: POS listener, 15556: trade listener (bc.properties)
INSERT INTO channel_branch (id, port) VALUES (1, 15555), (2, 15556) ON CONFLICT DO NOTHING;
INSERT INTO channel_server (id, branch_id, trade_code, bean_id) VALUES
	(1, 1, 'POS_PAY', 'posPayService'),
	(2, 2, 'TRADE_PAY', 'tradePayService')
ON CONFLICT DO NOTHING;

INSERT INTO trade_pay (id, order_no, pay_amt, status, pay_time) VALUES
	(1, 'P20261201001', 100.00, 'SUCCESS', '2026-12-01 09:10:00'),
	(2, 'P20261201002', 25.50, 'SUCCESS', '2026-12-01 10:20:00'),
	(3, 'P20261202001', 8.00, 'FAILURE', '2026-12-02 11:30:00'),
	(4, 'P20261202002', 300.00, 'SUCCESS', '2026-12-02 14:40:00'),
	(5, 'P20261203001', 42.10, 'SUCCESS', '2026-12-03 16:50:00')
ON CONFLICT DO NOTHING;
