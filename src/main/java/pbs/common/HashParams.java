package pbs.common;

/**
 * The eight values that PbsCommon's transaction hash sequences put in place of the digits 4 to 8.
 */
class HashParams {

    final String part1;
    final String part2;
    final String part3;
    final String part4;
    final String part5;
    final String part6;
    final String part7;
    final String part8;

    HashParams(String part1, String part2, String part3, String part4, String part5, String part6, String part7, String part8) {
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
        this.part5 = part5;
        this.part6 = part6;
        this.part7 = part7;
        this.part8 = part8;
    }
}
