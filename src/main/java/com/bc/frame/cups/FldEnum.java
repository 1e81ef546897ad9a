/*
 * Describes the layout of each message field a response may carry, and reads those fields out of a
 * byte buffer. Each constant holds a field number, a length-prefix size, a data size, a doubling
 * flag and a storage kind. parseBitMap turns a hex-text bitmap into field numbers, getFLD maps a
 * number to its constant, and convertFromCups reads one field from the buffer's current position.
 * Because convertFromCups consumes bytes as it goes, fields have to be read one after another from
 * one shared buffer, in the order parseBitMap returns them.
 */
package com.bc.frame.cups;

import com.bc.common.utils.StringConverter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

//供响应解析使用
public enum FldEnum {

	FLD0(0, "message_type", "消息类型", EnuZipDirection.NOZIP, EnuClazz_zip.BCD, 0, 2, 
			EnuClazz_store.NUMBER, 0, 4, false, "N4 BCD"), 
	/**
	 * Fixed length with isBcdNumber false, so convertFromCups reads 8*2 = 16 bytes, which
	 * parseBitMap then expands to 64 bits.
	 */
	FLD1(1, "bit_map", "位元表", EnuZipDirection.NOZIP, EnuClazz_zip.BINARRY,
			0, 8, EnuClazz_store.BINARRYS, 0, 64, false, "B64 BCD"), 
	/**
	 * zipLen0 of 1 means a two-byte decimal length prefix. With isBcdNumber true, a prefix of 19
	 * reads 19 data bytes plus one pad byte, 20 in all.
	 */
	FLD2(2, "primary_account_number", "主账号", EnuZipDirection.LEFT, EnuClazz_zip.BCD, 1, 10, 
			EnuClazz_store.NUMBER, 2, 19, true, "N..19(LLVAR) 左靠BCD"), 
	FLD3(3, "transaction_procession_code", "交易处理码", EnuZipDirection.NOZIP, EnuClazz_zip.BCD, 0, 3, 
			EnuClazz_store.NUMBER, 0, 6, false, "N6 BCD"), 
	FLD4(4, "amount", "交易金额", EnuZipDirection.NOZIP, EnuClazz_zip.BCD, 0, 6, 
			EnuClazz_store.NUMBER, 0, 12, false, "N12 BCD"), 
	/**
	 * zipLen0 of 2 gives a four-byte length prefix. Since isBcdNumber is false the prefix value is
	 * doubled, so "0005" reads 10 bytes.
	 */
	FLD5(5, "user_define1", "卡商标识", EnuZipDirection.RIGHT, EnuClazz_zip.BCD, 2, 500,
			EnuClazz_store.BINARRYS, 3, 500, false, "B...500(LLLVAR) 右靠BCD码"), 
	FLD6(6, "additional_response_data", "附加响应数据", EnuZipDirection.LEFT, EnuClazz_zip.BCD, 2, 500,
			EnuClazz_store.BINARRYS, 3, 500, false, "B...500(LLLVAR) 右靠BCD码"), 
	FLD9(9, "reversed_actid", "自定义域-活动ID", EnuZipDirection.NOZIP, EnuClazz_zip.ASCII, 0, 10, EnuClazz_store.STRING, 0,
			10, false, "ANS10 "), 
	FLD11(11, "system_trace_audit_number", "系统跟踪号", EnuZipDirection.NOZIP, EnuClazz_zip.BCD,
			0, 3, EnuClazz_store.NUMBER, 0, 6, false, "N6 BCD"),
	FLD12(12, "local_time_of_transaction", "受卡方所在地时间", EnuZipDirection.NOZIP,
			EnuClazz_zip.BCD, 0, 3, EnuClazz_store.NUMBER, 0, 6, false, "N6 BCD"),
	FLD13(13, "local_date_of_transaction", "受卡方所在地日期", EnuZipDirection.NOZIP,
			EnuClazz_zip.BCD, 0, 2, EnuClazz_store.NUMBER, 0, 4, false, "N4 BCD"),
	FLD14(14, "date_of_expired", "卡有效期", EnuZipDirection.NOZIP, EnuClazz_zip.BCD, 0,
			2, EnuClazz_store.NUMBER, 0, 4, false, "N4 BCD"), 
	FLD22(22, "point_of_service_entry_mode", "服务点输入方式码", EnuZipDirection.LEFT, EnuClazz_zip.BCD, 0, 2,
			EnuClazz_store.NUMBER, 0, 3, false, "N3 左靠BCD"), 
	FLD25(25, "point_of_service_condition_mode", "服务点条件码", EnuZipDirection.NOZIP, EnuClazz_zip.BCD, 0, 1,
			EnuClazz_store.NUMBER, 0, 2, false, "N2 BCD"), 
	FLD32(32, "acquiring_institution_identification_code", "受理方标识码", EnuZipDirection.LEFT,
			EnuClazz_zip.BCD, 1, 6, EnuClazz_store.NUMBER, 2, 11, true, "N11(LLVAR) 左靠BCD"),
	FLD35(35, "track2_date", "二磁道数据", EnuZipDirection.LEFT, EnuClazz_zip.BCD, 1, 19,
			EnuClazz_store.STRING, 2, 37, true, "Z..37(LLVAR) 左靠BCD"),
	FLD36(36, "track3_date", "三磁道数据", EnuZipDirection.LEFT, EnuClazz_zip.BCD, 2, 52,
			EnuClazz_store.STRING, 3, 104, true, "Z...104(LLVAR) 左靠BCD"),
	FLD37(37, "retrleval_reference_number", "检索参考号", EnuZipDirection.NOZIP,
			EnuClazz_zip.ASCII, 0, 12, EnuClazz_store.STRING, 0, 12, false, "AN12 "),
	FLD38(38, "authorization_identification_response_code", "授权标识应答码",
			EnuZipDirection.NOZIP, EnuClazz_zip.ASCII, 0, 6, EnuClazz_store.STRING, 0, 6, false, "AN6 "), 
	FLD39(39, "response_code", "应答码", EnuZipDirection.NOZIP, EnuClazz_zip.ASCII, 0, 2,
			EnuClazz_store.STRING, 0, 2, false, "AN2 "), 
	FLD41(41, "card_acceptor_terminal_identification", "受卡机终端标识码",
			EnuZipDirection.NOZIP, EnuClazz_zip.ASCII, 0, 8, EnuClazz_store.STRING, 0, 8, false, "ANS8 "), 
	FLD42(42, "card_acceptor_identification_code", "受卡方标识码", EnuZipDirection.NOZIP,
			EnuClazz_zip.ASCII, 0, 15, EnuClazz_store.STRING, 0, 15, false, "ANS15 "),
	FLD48(48, "additional_data", "附加数据-私有", EnuZipDirection.NOZIP, 
			EnuClazz_zip.BCD, 0, 23, EnuClazz_store.NUMBER, 0, 46, false, "N46 "), 
	FLD49(49, "current_code_of_transaction", "交易货币代码",
			EnuZipDirection.NOZIP, EnuClazz_zip.ASCII, 0, 3, EnuClazz_store.STRING, 0, 3, false, "AN3 "),
	FLD52(52, "pin_data", "个人标识码数据", EnuZipDirection.NOZIP, EnuClazz_zip.BINARRY, 0,
			8, EnuClazz_store.BINARRYS, 0, 8, false, "B64 "),
	FLD53(53, "security_related_control_infomation", "个人标识码数据", EnuZipDirection.NOZIP,
			EnuClazz_zip.BCD, 0, 8, EnuClazz_store.NUMBER, 0, 16, false, "N16 "),
	FLD54(54, "balanc_amount", "账户余额", EnuZipDirection.NOZIP, EnuClazz_zip.ASCII, 0, 8,
			EnuClazz_store.STRING, 0, 13, false, "AN13 "),	
	FLD60(60, "reversed_private60", "自定义域60", EnuZipDirection.RIGHT, EnuClazz_zip.BCD, 2, 9,
			EnuClazz_store.NUMBER, 3, 17, true, "N...17(LLLVAR) 右靠BCD"), 
	FLD61(61, "original_message", "原始信息域", EnuZipDirection.RIGHT,
			EnuClazz_zip.BCD, 2, 15, EnuClazz_store.STRING, 3, 29, true, "N...029(LLLVAR) 右靠BCD"),
	FLD62(62, "security_key", "终端密钥", EnuZipDirection.RIGHT,
			EnuClazz_zip.BINARRY, 2, 84, EnuClazz_store.BINARRYS, 3, 84, false, "B...084(LLLVAR) 右靠BCD"), 
	FLD63(63, "reversed_private63", "自定义域63", EnuZipDirection.RIGHT, EnuClazz_zip.ASCII, 2, 163,
			EnuClazz_store.STRING, 3, 163, false, "ANS...163(LLLVAR) 右靠BCD"), 
	FLD64(64, "message_authentication_code", "报文鉴别码 MAC", EnuZipDirection.NOZIP,
			EnuClazz_zip.BINARRY, 0, 8, EnuClazz_store.BINARRYS, 0, 64, false, "B64 BCD");

	/**
	 * Field number that getFLD matches against the positions returned by parseBitMap.
	 */
	private int idx;
	private String code;
	private String name;
	private EnuZipDirection zDirection;
	private EnuClazz_zip zClazz;
	/**
	 * zipLen0 is the count of length-prefix units, read as zipLen0*2 bytes, and 0 marks a
	 * fixed-length field. zipLen1 is the fixed data size before any doubling.
	 */
	private int zipLen0, zipLen1;
	private EnuClazz_store sClazz;
	/**
	 * Across the table, storeLen0 is the prefix digit count of the unpacked form (0 for fixed
	 * length) and storeLen1 its maximum length. Neither is read during parsing.
	 */
	private int storeLen0, storeLen1;
	/**
	 * When false, convertFromCups doubles the field size before reading. When true the size is
	 * used as is, and odd variable-length sizes get one pad byte.
	 */
	private boolean isBcdNumber;
	private String desp;

	private enum EnuClazz_zip {
		ASCII("ASCII码", "ascii"), BCD("Binary-Coded Decimal\u200e", "bcd"), BINARRY("二进制码", "binarry");
		
		private String name;
		private String code;
		
		private EnuClazz_zip(String pName, String pCode){
			this.setName(pName);
			this.setCode(pCode);
		}

		/**
		 * Returns twice zipLen for each of the three kinds; only a null kind falls through to -1.
		 */
		public static int numbersOfZip(EnuClazz_zip enu, int zipLen){
			if(ASCII==enu){
				return zipLen*2;
			}else if(BCD==enu){
				return zipLen*2;
			}else if(BINARRY==enu){
				return zipLen*2;
			}
			return -1;
		}
		
		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	private enum EnuClazz_store {
		STRING("字符串", "String"), NUMBER("纯数字", "number"), BINARRYS("二进制数组", "binarrys");
		
		private String name;
		private String code;
		
		private EnuClazz_store(String pName, String pCode){
			this.setName(pName);
			this.setCode(pCode);
		}
		
		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * STRING and NUMBER both decode the bytes with the platform default charset. BINARRYS
		 * hands back the same array rather than a copy, and a null kind yields null.
		 */
		public static Object val(EnuClazz_store sClass, byte[] zips){
			if(STRING == sClass){
				return new String(zips);
			}else if(NUMBER == sClass){
				return new String(zips);
			}else if(BINARRYS == sClass){
				return zips;
			}else
				return null;
		}
	}

	private enum EnuZipDirection {
		LEFT("左靠", "left"), RIGHT("右靠", "right"), NOZIP("不压缩", "no_zip");
		
		private String name;
		private String code;
		
		private EnuZipDirection(String pName, String pCode){
			this.setName(pName);
			this.setCode(pCode);
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	private FldEnum(int pIdx, String pCode, String pName, EnuZipDirection pzDirection, EnuClazz_zip pzClazz,
			int pZipLen0, int pZipLen1, EnuClazz_store psClazz, int pStoreLen0, int pStoreLen1, boolean pBcdNumber, String pDesp){
		idx=pIdx;
		code = pCode;
		name = pName;
		zDirection = pzDirection;
		zClazz=pzClazz;
		zipLen0 = pZipLen0;
		zipLen1 = pZipLen1;
		sClazz = psClazz;
		storeLen0 = pStoreLen0;
		storeLen1 = pStoreLen1;
		this.setBcdNumber(pBcdNumber);
		desp = pDesp;
	}

	public int getIdx() {
		return idx;
	}

	/**
	 * Constants are shared by the whole process, so any setter here changes how every later
	 * response is parsed.
	 */
	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EnuZipDirection getzDirection() {
		return zDirection;
	}

	public void setzDirection(EnuZipDirection zDirection) {
		this.zDirection = zDirection;
	}

	public EnuClazz_zip getzClazz() {
		return zClazz;
	}

	public void setzClazz(EnuClazz_zip zClazz) {
		this.zClazz = zClazz;
	}

	public int getZipLen0() {
		return zipLen0;
	}

	public void setZipLen0(int zipLen0) {
		this.zipLen0 = zipLen0;
	}

	public int getZipLen1() {
		return zipLen1;
	}

	public void setZipLen1(int zipLen1) {
		this.zipLen1 = zipLen1;
	}

	public EnuClazz_store getsClazz() {
		return sClazz;
	}

	public void setsClazz(EnuClazz_store sClazz) {
		this.sClazz = sClazz;
	}

	public int getStoreLen0() {
		return storeLen0;
	}

	public void setStoreLen0(int storeLen0) {
		this.storeLen0 = storeLen0;
	}

	public int getStoreLen1() {
		return storeLen1;
	}

	public void setStoreLen1(int storeLen1) {
		this.storeLen1 = storeLen1;
	}

	public String getDesp() {
		return desp;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}
	
	/**
	 * Linear scan over all constants. An index with no constant, such as 7 or 10, returns null,
	 * which a caller must check before passing it to convertFromCups.
	 */
	public static FldEnum getFLD(int idx){
		for (FldEnum oneFld : FldEnum.values()) {
			if(oneFld.idx==idx){
				return oneFld;
			}
		}
		return null;
	}
	
	public static Object convertFromCups(FldEnum fld, ByteBuffer buffer){
		Object ret = null;
		//定长域
		int dataSize = -1;
		// Fixed-length branch: FLD3 has zipLen1 3 and isBcdNumber false, so 6 bytes are read.
		if(fld.zipLen0 == 0){
			dataSize = fld.zipLen1;
			if(!fld.isBcdNumber)
				dataSize *=2;
			byte[] datas = new byte[dataSize];//是否都是两位乘数
			// If fewer bytes remain than requested, get throws BufferUnderflowException and the
			// position does not move.
			buffer.get(datas);
			ret = EnuClazz_store.val(fld.sClazz, datas);
		}else{
			// For FLD60, zipLen0 2 reads a four-byte prefix such as "0017". isBcdNumber true keeps
			// 17, and 17 % 2 adds one pad byte, reading 18 bytes.
			byte[] lens = new byte[fld.zipLen0*2];//是否都是两位乘数
			buffer.get(lens);
			// Prefix bytes that are not decimal digits make parseInt throw NumberFormatException,
			// after the prefix has already been consumed.
			dataSize = Integer.parseInt(new String(lens));
			if(!fld.isBcdNumber)
				dataSize *=2;
			byte[] datas = new byte[dataSize + dataSize % 2];//奇数位BCD补齐到整字节
			buffer.get(datas);
			ret = EnuClazz_store.val(fld.sClazz, datas);
		}
		return ret;
	}
	
	/**
	 * Each bitmap byte must be a hex digit character; each becomes four bits, and bit i (counting
	 * from 0) marks field i+1. For input "4A", '4' gives 0100 and 'A' gives 1010, so fields 2, 5
	 * and 7 are returned in ascending order.
	 */
	public static Integer[] parseBitMap(byte[] bitMap){
		List<Integer> retList = new ArrayList<Integer>();
		String tempSt;
		StringBuffer bitBuf = new StringBuffer();
		for(int i=0;i<bitMap.length;i++){
			// A byte that is not a hex digit makes parseInt throw NumberFormatException.
			tempSt = Integer.toBinaryString(Integer.parseInt(String.valueOf((char)bitMap[i]), 16));
			// Left-padding with '0' to width 4 keeps each digit's bits aligned. Without it '4'
			// would give only 100 and shift every later field number.
			tempSt = StringConverter.addLeft2len(tempSt, '0', 4);
			bitBuf.append(tempSt);
		}
		char[] bitChars = bitBuf.toString().toCharArray();
		// Writes the raw bitmap and the found field numbers to standard output on every call.
		System.out.print("BIT_MAP = "+ new String(bitMap)+"\t( ");
		for (int i=0;i<bitChars.length;i++) {
			char bit = bitChars[i];
			if(bit=='1'){
				retList.add(i+1);
				System.out.print(i+1);
				if(i<bitChars.length-1){
					System.out.print(", ");
				}
			}
		}
		System.out.println(" )");
		return retList.toArray(new Integer[retList.size()]);
	}

	/**
	 * Demonstration entry point: packs a hex string with asc2bcd, unpacks it with bcd2Str, prints
	 * the lengths along the way, then decodes the result as a bitmap.
	 */
	public static void main(String[] args) {
		String s = "14a0048000C00011";
		System.out.println(s.getBytes().length);
		byte[] bcd = StringConverter.asc2bcd(s.getBytes(), s.length());
		System.out.println(bcd.length);
		String s1 = StringConverter.bcd2Str(bcd);
		System.out.println(s1);
		System.out.println(Integer.parseInt("005e", 16));
		
		parseBitMap(s1.getBytes());
	}

	/**
	 * convertFromCups reads the field directly, so this getter serves only callers outside the
	 * enum.
	 */
	public boolean isBcdNumber() {
		return isBcdNumber;
	}

	public void setBcdNumber(boolean isBcdNumber) {
		this.isBcdNumber = isBcdNumber;
	}

}
