/*
 * Converts between binary, hexadecimal and fixed-width bitwise-inverted binary strings using the
 * Integer string conversions. Each method stands alone and keeps no state.
 */
package alnoro.zsmarthome;

/**
 * 数制转换类
 * 负责将二进制、十六进制、十进制相互转换
 *
 */
public class BinHexOct {
	/**
	 * 将十进制数转换成二进制数
	 * @param Dec 十进制数
	 * @param num 二进制数的位数（4位、8位、16位）
	 * @return 输出二进制数
	 */
	public String getBinary(int Dec,int num){
		String binary = null;
        binary = Integer.toBinaryString(Dec);
        // Pads with leading zeros up to num digits or keeps only the low num digits; e.g. Dec 5,
        // num 8 gives "00000101".
        int le = binary.length();
        if(le <= num){
        	for (int i = 0; i <num-le; i++) {
        		binary = "0"+binary;
    		}
        }else{
        	binary = binary.substring(le-num);
        }
        return binary;
	}
	
	public String getHex(String bin){
		//string型二进制转换成整型
		int ten = Integer.parseInt(bin, 2);
		//int型转换成十六进制string
		String hex = Integer.toHexString(ten);
		// Values below 16 get a leading zero, e.g. "1010" gives "0a".
		if(hex.length()<2){
			hex = "0"+hex;
		}
		return hex;
	}
	public String getUnCode(String bin,int len){
		//string型二进制转换成整型
		int ten = Integer.parseInt(bin, 2);
		//取反
		bin = Integer.toBinaryString(~ten);
		// ~ten sets the high bits, so the last len digits are the inverted input; "0101", len 4
		// gives "1010".
		String binf = bin.substring(bin.length()-len);
		return binf;
	}
}
