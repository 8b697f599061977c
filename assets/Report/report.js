function today() {
  var d = new Date();
  var p = function (n) { return (n < 10 ? '0' : '') + n; };
  return d.getFullYear() + '-' + p(d.getMonth() + 1) + '-' + p(d.getDate());
}

function money(x) {
  var n = Number(x);
  return isNaN(n) ? '0.00' : n.toFixed(2);
}

// Cells from index num on are numbers (right-aligned); no num, none are.
function addRow(cells, num) {
  var tr = document.createElement('tr');
  for (var i = 0; i < cells.length; i++) {
    var td = document.createElement('td');
    td.textContent = cells[i] == null ? '' : String(cells[i]);
    if (i >= num) td.className = 'num';
    tr.appendChild(td);
  }
  document.getElementById('rows').appendChild(tr);
}

function showRows(data, cells, num) {
  var list = Array.isArray(data) ? data : [];
  document.getElementById('rows').innerHTML = '';
  for (var i = 0; i < list.length; i++) addRow(cells(list[i] || {}), num);
  document.getElementById('empty').style.display = list.length ? 'none' : 'block';
}

function query() {
  var begin = document.getElementById('begin').value;
  var end = document.getElementById('end').value;
  if (window.JSInterface) JSInterface.getDate(begin, end);
}

if (document.getElementById('btnQuery')) {
  document.getElementById('begin').value = today();
  document.getElementById('end').value = today();
  document.getElementById('btnQuery').onclick = query;
  window.onload = query;
}
